-- One row per package; the keypad takes the last row as the package in force, so the default package comes last.
SELECT pb.embalagem AS embalagem,
       ROUND(pb.valor * (100 + IFNULL(y.pr_acrescimo, 0)) / 100, 2) AS preco_final,
       ROUND(pb.valor * (100 + IFNULL(y.pr_acrescimo, 0)) / 100, 2) AS precobase,
       1 AS permiteDesconto, pb.toleranciaCima AS toleranciaCima, pb.toleranciaBaixo AS toleranciaBaixo,
       IFNULL((SELECT MAX(d.pc_desconto) FROM desconto_escalonado d WHERE d.cd_produto = pb.produto
             AND d.tabela = pb.tabela AND d.quantidade <= [QTD]), 0) AS pc_desconto,
       0 AS qt_min, IFNULL(pe.multiplo, 1) AS multiplo, IFNULL(pe.quantidadeEmbalagem, pb.qtdeEmbalagem) AS qtdeEmbalagem
FROM preco_base pb LEFT JOIN produto_embalagem pe ON pe.produto = pb.produto AND pe.embalagem = pb.embalagem
     LEFT JOIN condicao_pag_tabela y ON y.id_condicao = '[CONDICAO]' AND y.id_tabela = pb.tabela
WHERE pb.produto = '[PRODUTO]' AND pb.tabela = '[TABELA]' AND '[CLIENTE]' IS NOT NULL
ORDER BY pb.embalagemPadrao, pb.embalagem
