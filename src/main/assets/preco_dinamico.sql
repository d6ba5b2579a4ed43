SELECT pb.embalagem AS embalagem,
       ROUND(pb.valor * (100 + IFNULL((SELECT y.pr_acrescimo FROM condicao_pag_tabela y
             WHERE y.id_condicao = '[CONDICAO]' AND y.id_tabela = pb.tabela), 0)) / 100, 2) AS preco_final,
       pb.valor AS precobase, 1 AS permiteDesconto, pb.toleranciaCima AS toleranciaCima, pb.toleranciaBaixo AS toleranciaBaixo,
       IFNULL((SELECT MAX(d.pc_desconto) FROM desconto_escalonado d WHERE d.cd_produto = pb.produto
             AND d.tabela = pb.tabela AND d.quantidade <= [QTD]), 0) AS pc_desconto,
       0 AS qt_min, IFNULL(pe.multiplo, 1) AS multiplo, IFNULL(pe.quantidadeEmbalagem, pb.qtdeEmbalagem) AS qtdeEmbalagem
FROM preco_base pb LEFT JOIN produto_embalagem pe ON pe.produto = pb.produto AND pe.embalagem = pb.embalagem
WHERE pb.produto = '[PRODUTO]' AND pb.tabela = '[TABELA]' AND '[CLIENTE]' IS NOT NULL
ORDER BY pb.embalagemPadrao DESC, pb.embalagem
